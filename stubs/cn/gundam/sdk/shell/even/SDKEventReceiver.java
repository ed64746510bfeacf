// Stand-in for the UC game SDK's event receiver (cn.gundam.sdk.shell.even.SDKEventReceiver): its
// subclasses mark the methods that take results with @Subscribe.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
