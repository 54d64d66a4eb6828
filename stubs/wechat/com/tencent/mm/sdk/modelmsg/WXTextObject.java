// Stand-in for the WeChat SDK (com.tencent.mm.sdk): plain text as a message's content.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
