// Stand-in for the UC game SDK's AliNotInitException (SDK not initialised).
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
