/*
 * Holds app-wide static state: the server base URL, a shared list and the current user. The URL is
 * read from a system property, with a fallback when the property is unset. The user is null until
 * setUser is called.
 */
package com.mivetec.utils;

import com.mivetec.beans.PrtcList;
import com.mivetec.beans.UserReg;

import java.util.ArrayList;
import java.util.List;

public class Contents {

	public final static String BASE_URL = System.getProperty("mivetec.base_url", "http://203.0.113.10/");
	public static List<PrtcList> listInfoCar = new ArrayList<PrtcList>();
	private static UserReg user=null;


    public static UserReg getUser() {
        return user;
    }

    public static void setUser(UserReg user) {
        Contents.user = user;
    }
}
