/*
 * Stand-in for the QQ open SDK's UiError (QQ sign-in, not rebuilt): the stand-in never reports
 * an error, so the type carries nothing.
 */
package com.tencent.tauth;

public class UiError {
}
