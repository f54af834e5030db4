package com.galdenix.camiotalk.model;

/**
 * Reply of buycoins/currentOffers, stored raw in the session and parsed on demand. It has the
 * shape of the offer list (OfferProductModel).
 */
public class CurrentOfferModel extends OfferProductModel {
}
