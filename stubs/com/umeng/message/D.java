// Stand-in for umeng push's IUmengRegisterCallback under its obfuscated name com.umeng.message.D:
// a(token) is onSuccess, a(code, message) onFailure.
package com.umeng.message;

public interface D {

    void a(String deviceToken);

    void a(String errorCode, String errorMessage);
}
