/*
 * Stand-in for the Youzan SDK's sign-in token (web store SDK; its sign-in is not rebuilt, so no
 * token is ever issued and the type carries nothing).
 */
package com.youzan.androidsdk;

public class YouzanToken {
}
