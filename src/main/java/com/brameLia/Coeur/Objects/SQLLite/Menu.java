package com.brameLia.Coeur.Objects.SQLLite;

import java.io.Serializable;

/**
 * Menu d'un restaurant. Un monument le garde sous sa forme sérialisée (voir Monument.setMenu et
 * Monument.getMenu) : ce qu'il contient doit donc rester sérialisable.
 */
public class Menu implements Serializable {
    private static final long serialVersionUID = 1L;
}
