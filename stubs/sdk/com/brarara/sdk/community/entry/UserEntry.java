// Stand-in for the maker's community sign-in service: the signed-in user.
package com.brarara.sdk.community.entry;

public class UserEntry {
	public String headUrl;
	public CharSequence nickname;
}
