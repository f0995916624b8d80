/*
 * Stand-in for the Youzan SDK's page event base type (web store SDK, not served): what
 * YouzanBrowser.subscribe takes.
 */
package com.youzan.androidsdk.event;

public abstract class Event {
}
