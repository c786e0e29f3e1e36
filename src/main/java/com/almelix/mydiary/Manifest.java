/*
 * Holds one permission-name string constant inside a nested permission class.
 */
package com.almelix.mydiary;

public final class Manifest {

	public static final class permission {
		public static final String MAPS_RECEIVE = "rr.cc.permission.MAPS_RECEIVE";
	}

}
