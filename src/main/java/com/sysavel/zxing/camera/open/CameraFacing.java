/*
 * The two camera directions, back and front, as enum constants.
 */
package com.sysavel.zxing.camera.open;

public enum CameraFacing
{
	BACK,
	FRONT
}
