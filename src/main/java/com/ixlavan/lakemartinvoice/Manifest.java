/*
 * Declares two custom permission name strings as constants, grouped under a nested permission
 * class.
 */
package com.ixlavan.lakemartinvoice;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE ="com.ixlavan.lakemartinvoice.gcm.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE ="com.ixlavan.lakemartinvoice.permission.MAPS_RECEIVE";
	}
}
