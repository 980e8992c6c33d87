/*
 * Immutable record of one server order: its id, extension, pay type, web url and the raw JSON it
 * was built from.
 */
package com.selvabex.sdk.verify;

/**
 * An order from the server. Pay type "2" is paid on the web page at the url.
 */
public class UOrder {

    private final String order;
    private final String extension;
    private final String payType;
    private final String url;
    /**
     * Filled by U8Proxy with data.toString(), so it holds the answer's data object, not the outer
     * state wrapper.
     */
    private final String yfyResult;

    public UOrder(String order, String extension, String payType, String url, String yfyResult) {
        this.order = order;
        this.extension = extension;
        this.payType = payType;
        this.url = url;
        this.yfyResult = yfyResult;
    }

    public String getOrder() {
        return order;
    }

    public String getExtension() {
        return extension;
    }

    public String getPayType() {
        return payType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The server's whole answer, as JSON.
     */
    public String getYfyResult() {
        return yfyResult;
    }
}
