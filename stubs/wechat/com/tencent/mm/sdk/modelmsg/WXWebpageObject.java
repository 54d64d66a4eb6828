// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a web page link as a message's content.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
