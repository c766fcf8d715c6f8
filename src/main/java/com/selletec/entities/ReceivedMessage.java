/*
 * Holds an integer order type and status, with no accessors declared.
 */
package com.selletec.entities;

public class ReceivedMessage {
    private int orderType;
    private int status;

}
