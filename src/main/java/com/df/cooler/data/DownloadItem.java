/*
 * Serializable description of a downloaded or pending file: name, URL, local paths, size and
 * modification time.
 */
package com.df.cooler.data;

import java.io.Serializable;

public class DownloadItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String fileName;
    public String path;
    public boolean downloadComplete;
    public String largePath;
    public long fileSize;
    private String url;
    private long lastModified;
    private int loadsize;
    /**
     * Leaves every field at its default; fields are filled later through setters or direct access.
     */
    public DownloadItem(){

    }
    public void setLastModified(long lastModified){
        this.lastModified = lastModified;
    }
    public long getLastModified(){
        return lastModified;
    }
    /**
     * Stores name, URL, path, size and modification time; downloadComplete and largePath keep
     * their defaults.
     */
    public DownloadItem(String fileName, String url, String path, long actionDate, long fileSize,long lastModified) {
        super();
        this.fileName = fileName;
        this.path = path;
        this.fileSize = fileSize;
        this.url = url;
        this.lastModified = lastModified;
    }
    @Override
    public  String toString() {
        return "fileName:" + fileName +";fileSize:" + fileSize+ "loadsize:" + loadsize;
    }
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only the URL is set; all other fields keep their defaults.
     */
    public DownloadItem(String url) {
        super();
        this.url = url;
    }

}
