/*
 * A card that inflates help_card_item into itself and shows an icon, a title and a body for one
 * help topic. The cardType string picks the icon and is later passed as "WebContent" to
 * HelpWebView when either the card or its button is tapped. Callers fill in the title and body
 * through setTitle and setBody after construction.
 */
package com.galneto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clean.cooler.R;

public class HelpCardView extends LinearLayout {

    protected Context context;
    private ImageView iconView;
    private TextView titleView;
    private TextView bodyView;
    private RelativeLayout button;
    private String cardType;

    public HelpCardView(Context context,String cardType) {
        super(context);
        this.cardType = cardType;
        // initViews reads cardType, so cardType must be assigned before this call.
        initViews(context);
    }

    protected void initViews(Context context){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this card as the root attaches the layout to the card and returns the
        // card itself, which is why the cast to LinearLayout holds.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.help_card_item, this);

        iconView = (ImageView) layout.findViewById(R.id.help_item_imageview);
        // Only "which", "how", "harm" and "booster" set an image. Any other value, including null,
        // which TextUtils.equals accepts, leaves the icon empty.
        if (TextUtils.equals(cardType,"which")) {
            setImage(R.drawable.html_heating);
        }else if (TextUtils.equals(cardType,"how")){
            setImage(R.drawable.html_cooling);
        }else if (TextUtils.equals(cardType,"harm")){
            setImage(R.drawable.html_warning);
        }else if (TextUtils.equals(cardType,"booster")){
            setImage(R.drawable.html_long);
        }
        titleView = (TextView) layout.findViewById(R.id.help_item_title);
        bodyView = (TextView) layout.findViewById(R.id.help_item_body);
        button = (RelativeLayout) layout.findViewById(R.id.help_item_btn);
        // Both the card and its button call openHelp, so either tap opens the same page.
        setOnClickListener(new CardClickListener(this));
        button.setOnClickListener(new CardButtonClickListener(this));
    }

    public void setImage(int resId){
        iconView.setBackgroundResource(resId);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setBody(String body){
        bodyView.setText(body);
    }

    /**
     * The context must be an Activity for the transition cast. The new screen slides in from the
     * right while this one slides out to the left.
     */
    final void openHelp() {
        Intent htmlIntent = new Intent(getContext(), HelpWebView.class);
        htmlIntent.putExtra("WebContent",cardType);
        getContext().startActivity(htmlIntent);
        ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
