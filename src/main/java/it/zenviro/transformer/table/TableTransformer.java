/*
 * An abstract Transformer carrying a SmeupTable that its transform can read; FUNToSmeupTable's row
 * transformer reads the service and columns from it.
 */
package it.zenviro.transformer.table;

import com.selranix.util.collections.Transformer;

/**
 * A transformer that knows the table whose rows it makes.
 */
public abstract class TableTransformer<I, O> implements Transformer<I, O> {

    private SmeupTable smeupTable;

    public SmeupTable getSmeupTable() {
        return smeupTable;
    }

    public void setSmeupTable(SmeupTable smeupTable) {
        this.smeupTable = smeupTable;
    }
}
