// Stand-in for the Renren SDK's (obfuscated) response of a request.
package com.renn.rennsdk;

public class m {
}
