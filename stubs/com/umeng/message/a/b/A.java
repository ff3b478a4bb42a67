// Stand-in for umeng push's tag results under the obfuscated name com.umeng.message.a.b.A: A_2 is
// the result of a tag call, d its message.
package com.umeng.message.a.b;

public class A {

    public static class A_2 {
        public String d;
    }
}
