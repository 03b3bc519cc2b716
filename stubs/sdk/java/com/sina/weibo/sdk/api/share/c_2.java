// Stand-in for the old Weibo SDK's share answer (obfuscated name as the app calls it).
package com.sina.weibo.sdk.api.share;

public class c_2 {
}
