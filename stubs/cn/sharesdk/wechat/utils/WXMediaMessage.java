/* Stand-in for ShareSDK's WeChat utils (cn.sharesdk): a message from WeChat with its media object. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
