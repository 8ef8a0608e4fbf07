/*
 * Request object that MyApplicationApi builds from a user id and hands to send.
 */
package app.api;

public class MyApplicationRequest {

    public MyApplicationRequest(Number userID){
    }
}
