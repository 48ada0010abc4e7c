package com.telmelia.productionitemstickerpriniting.Model;

/**
 * RePrintDetailsActivity declares a list of these and never fills it.
 */
public class Student {
}
