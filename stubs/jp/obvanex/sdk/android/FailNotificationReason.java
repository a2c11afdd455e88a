// Stand-in for the video ad SDK: why an ad failed; nothing uses a member of it.
package jp.obvanex.sdk.android;

public enum FailNotificationReason {
}
