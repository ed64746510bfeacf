// Stand-in for the UC game SDK's AliLackActivityException (no activity given).
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}
