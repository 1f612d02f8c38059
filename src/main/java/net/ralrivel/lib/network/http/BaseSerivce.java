package net.ralrivel.lib.network.http;

/**
 * Base Service
 */
public class BaseSerivce {
}
