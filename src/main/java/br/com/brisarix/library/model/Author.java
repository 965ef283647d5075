/*
 * Author data holding only a name, observable for data binding.
 */
package br.com.brisarix.library.model;

import android.databinding.BaseObservable;

public class Author extends BaseObservable {

    private String name;

    public String getName() {
        return name;
    }
}
