/*
 * Stand-in for the Youzan SDK's phone check event (web store SDK, not served): the app subscribes
 * it without handling anything.
 */
package com.youzan.androidsdk.event;

public abstract class AbsCheckAuthMobileEvent extends Event {
}
