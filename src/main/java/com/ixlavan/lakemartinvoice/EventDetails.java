package com.ixlavan.lakemartinvoice;

/**
 * Shows an event's page, given in the "url" extra.
 */
public class EventDetails extends NewsDetails {
}
