// Stand-in for the Umeng social SDK: the error a sign-in listener may receive.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
