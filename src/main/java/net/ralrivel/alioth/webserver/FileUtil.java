/*
 * Mutable static fields shared across the process; they read null and 0 until assigned.
 */
package net.ralrivel.alioth.webserver;

/**
 * The address of the local video server (LocalVideoServer) once it is bound.
 */
public class FileUtil {
    public static String ip;
    public static int port;
}
