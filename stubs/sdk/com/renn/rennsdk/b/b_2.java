// Stand-in for the Renren SDK's (obfuscated) exception.
package com.renn.rennsdk.b;

public class b_2 extends Exception {
}
