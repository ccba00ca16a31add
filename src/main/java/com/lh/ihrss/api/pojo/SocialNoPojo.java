package com.lh.ihrss.api.pojo;

/**
 * A social number and its holder's name; the same thing as PaymentSocialNoPojo.
 */
public class SocialNoPojo extends PaymentSocialNoPojo {
}
