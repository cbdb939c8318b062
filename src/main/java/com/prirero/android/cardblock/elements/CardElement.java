package com.prirero.android.cardblock.elements;

import android.view.View;

/** One element of a card: it builds its view inside the card's root view. */
public interface CardElement {

    void setupView(View rootView);

    View getView();
}
