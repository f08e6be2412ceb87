/*
 * HTTP methods for APIHelper, whose apiCallWillBegin handles only GET, POST and DELETE.
 */
package com.evvodex.tunedealer2.WebServices;

enum Mode {
    GET, POST,PUT,DELETE
}
