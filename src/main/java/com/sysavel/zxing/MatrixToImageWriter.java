/*
 * An empty public class with no fields or methods.
 */
package com.sysavel.zxing;

public class MatrixToImageWriter
{
}
