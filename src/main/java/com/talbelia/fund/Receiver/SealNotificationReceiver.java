/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.talbelia.fund.Receiver;

public class SealNotificationReceiver {
}
