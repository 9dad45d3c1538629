/*
 * A plain mutable holder with no checks, copies or defaults beyond null. NARCNetworkCommand
 * downloads whenever the download path is non-null. The listener address and the extra info go
 * back unchanged in its callbacks.
 */
package com.ea.game.pvzfree_row;

/**
 * One request from native: set by PvZActivity, read by NARCNetworkCommand.
 */
public class NetworkRequestObject {

    private String mUrl;
    private long mAddressOfNetworkListener;
    private String mRequestType;
    private String mDownloadPath;
    private String mOutFileName;
    private String mUniqueAdditionalInfo;
    /**
     * A JSON object string of header names to values, parsed in NARCNetworkCommand.open; null or
     * empty sends no headers.
     */
    private String mRequestHeaders;
    /**
     * Sent only when non-empty and the method is not GET.
     */
    private String mJsonBody;

    public String getUrl() { return mUrl; }
    public void setUrl(String url) { mUrl = url; }

    public long getAddressOfNetworkListener() { return mAddressOfNetworkListener; }
    public void setAddressOfNetworkListener(long address) { mAddressOfNetworkListener = address; }

    public String getRequestType() { return mRequestType; }
    public void setRequestType(String requestType) { mRequestType = requestType; }

    public String getDownloadPath() { return mDownloadPath; }
    public String getOutFileName() { return mOutFileName; }
    /**
     * Path and name are set together because the download branch joins them into one File.
     */
    public void setDownloadPath(String path, String fileName) {
        mDownloadPath = path;
        mOutFileName = fileName;
    }

    public String getUniqueAdditionalInfo() { return mUniqueAdditionalInfo; }
    public void setUniqueAdditionalInfo(String info) { mUniqueAdditionalInfo = info; }

    public String getRequestHeaders() { return mRequestHeaders; }
    public void setRequestHeaders(String headers) { mRequestHeaders = headers; }

    public String getJsonBody() { return mJsonBody; }
    public void setJsonBody(String jsonBody) { mJsonBody = jsonBody; }
}
