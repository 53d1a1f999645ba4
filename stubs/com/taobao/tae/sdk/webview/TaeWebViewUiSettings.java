// Stand-in for the Taobao TAE SDK: the look of the item page's web view.
package com.taobao.tae.sdk.webview;

public class TaeWebViewUiSettings {
}
