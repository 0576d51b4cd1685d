/*
 * Lists apps from TaskManager's cache that are not on the ignore list, so the user can check some
 * of them to add. onCreate sets up the window and layout, then calls initViews, which caches the
 * list, empty-text and button views that onResume needs. Each onResume rebuilds the list and
 * removes ignored packages. It then either binds a CheckListAdapter and shows the button and tips,
 * or shows only the empty message. updateTips reads the adapter's checked count, so it only works
 * once onResume has built an adapter.
 */
package com.galneto.ui;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.clean.cooler.R;
import com.df.cooler.data.Application;
import com.df.cooler.support.Logger;
import com.df.cooler.support.TaskManager;
import com.df.cooler.utils.SettingsStore;
import com.df.view.ripple.RippleView;

import java.util.ArrayList;

public class AddListActivity extends BaseActivity {
	
	ArrayList<Application> apps;
	CheckListAdapter adapter;
	private ListView listView;
	private TextView emptyTextView;
    View backgroundView;
    private LinearLayout buttonLayout;
    RippleView coolingButton;
    private float slideDistance;
    /**
     * Created once per activity and given to each new adapter; onResume also calls it directly
     * after every rebuild.
     */
    private final CheckListAdapter.OnDataChangedListener adapterListener = 
    		new AddListUpdater(this);
    private final View.OnClickListener clickListener = 
    		new AddListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android rejects the feature
		// request with an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.whitelist_acitivity);
		initViews();
	}

	/* 更新添加白名单tips文字显示 */
	final void updateTips() {
        // With no apps the tips text is left unchanged; otherwise zero checked shows add_tips, and
        // N checked shows add_tips_num formatted with N, e.g. 3.
        if (apps != null && apps.size() != 0) {
    		if (adapter.getCheckedItems(apps).size() == 0) {
    			((TextView) findViewById(R.id.whitelist_textView_tips)).
    				setText(getResources().getString(R.string.add_tips));
    		} 
    		else {
    			((TextView) findViewById(R.id.whitelist_textView_tips)).
    				setText(getResources().getString(R.string.add_tips_num, 
    						adapter.getCheckedItems(apps).size()));
    		}
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Copying into a new list keeps the removals below off the cached collection; if this
			// throws on a later resume, apps keeps the previous resume's list.
			apps = new ArrayList<Application>(TaskManager.getCachedApps());
		} catch (Exception e) {
			e.printStackTrace();
		}
		ArrayList<String> list = SettingsStore.getIgnoreList();
		// apps stays null when the first read of the cache failed.
		if (list != null && !list.isEmpty() && apps != null) {
			
			for (String pkg : list) {
				// Removes at most one matching entry per ignored package, then breaks out to the
				// next package name.
				for (int index = apps.size() - 1; index >= 0; index--) {
					Application app = apps.get(index);
					if (TextUtils.equals(app.packageName, pkg)) {
						apps.remove(app);
						break;
					}
				}
			}
		}
		if (apps != null && !apps.isEmpty()) {
			Logger.debug("AddListActivity", "list size:" + apps.size());
			adapter = new CheckListAdapter(this, apps);
			adapter.setOnDataChangedListener(adapterListener);
			listView.setAdapter(adapter);
			emptyTextView.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.whitelist_tipslayout).setVisibility(View.VISIBLE);
			// The zero-to-zero translate with fillAfter replaces whatever animation the button
			// held and leaves it at its laid-out position; it runs only when slideDistance exceeds
			// 10.
			if (slideDistance > 10) {
				TranslateAnimation translateAnimation = new TranslateAnimation(0.0F,
						0.0F, 0.0F,0.0F);
	            translateAnimation.setDuration(10);
	            translateAnimation.setFillAfter(true);
	            coolingButton.startAnimation(translateAnimation);
			}
		}
		else {
			emptyTextView.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			findViewById(R.id.whitelist_tipslayout).setVisibility(View.GONE);
		}
		// Runs the listener once after each rebuild, including the empty case where no adapter was
		// set on this pass.
		adapterListener.onDataChanged();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.actionbar_textView_title)).
			setText(R.string.add_whitelist_title);
		RippleView backButton = (RippleView) findViewById(R.id.actionbar_layout_back);
		coolingButton = (RippleView) findViewById(R.id.main_textView_btcooling);
        backgroundView = findViewById(R.id.singglebutton_background);
		((TextView) findViewById(R.id.main_textView_btcooling_text))
				.setText(getResources().getString(R.string.add_whitelist_add));
		backButton.setOnClickListener(clickListener);
		coolingButton.setOnClickListener(clickListener);
		findViewById(R.id.singglebutton_background).
			setBackgroundDrawable(getResources().getDrawable(R.drawable.button_blue));
		((TextView) findViewById(R.id.main_textView_btcooling_text)).
			setTextColor(Color.parseColor("#ffffff"));
		listView = (ListView) findViewById(R.id.whitelist_listView);
		emptyTextView = (TextView) findViewById(R.id.whitelist_textView_nothing);
		emptyTextView.setText(getResources().getString(R.string.add_nothing));
		findViewById(R.id.main_layout_btright).setVisibility(View.GONE);
		buttonLayout = (LinearLayout) findViewById(R.id.whitelist_button);
	}
}
