// Stand-in for the old Weibo SDK's text share content.
package com.sina.weibo.sdk.api;

public class TextObject {
    /** The text. */
    public String g;
}
