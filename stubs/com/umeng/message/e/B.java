// Stand-in for umeng push's TagManager under its obfuscated name com.umeng.message.e.B: a(B_2)
// lists the device's tags, a(A, tags) adds tags. With no push server behind it, it accepts the
// calls and answers nothing.
package com.umeng.message.e;

import java.util.List;

public class B {

    public void a(B_2 callback) {
    }

    public void a(A callback, String... tags) {
    }

    public interface A {

        void a(boolean isSuccess, com.umeng.message.a.b.A.A_2 result);
    }

    public interface B_2 {

        void a(boolean isSuccess, List<String> tags);
    }
}
