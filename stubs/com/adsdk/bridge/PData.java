// Stand-in for the Dofun ad SDK's native ad data.
package com.adsdk.bridge;

public class PData {
    final String id;
    private final String title;
    private final String content;
    private final String icon;
    private final String image;

    PData(String id, String title, String content, String icon, String image) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.image = image;
    }

    /** The icon URL for a size class; the stand-in serves one icon and tags the URL with the size. */
    public String getIconUrl(int size) {
        return icon + "?size=" + size;
    }

    public String getImageUrl() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
