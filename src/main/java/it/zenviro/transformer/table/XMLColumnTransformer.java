/*
 * Builds a Column from the attributes of one XML start element read through the StAX event API.
 * transform creates an empty Column and runs eleven private helpers in turn. Each helper looks up
 * one attribute whose name is a constant of the private Attribute enum and copies its string value
 * into the matching Column setter. An attribute missing from the element leaves that property as
 * the new Column had it. No value is parsed or validated, so lengths, flags and types stay text.
 */
package it.zenviro.transformer.table;

import java.io.Serializable;

import javax.xml.namespace.QName;
import javax.xml.stream.events.StartElement;

/**
 * Transform an XMLEvent into a column for an Smeup table
 */
class XMLColumnTransformer implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The constant names double as the attribute names looked up through name(). Renaming a
     * constant changes which XML attribute is read. For example Cod matches an attribute written
     * Cod="..." and IO one written IO="...", and matching is case-sensitive, so cod is ignored.
     */
    private static enum Attribute {

        Cod(), Txt(), Tip(), Lun(), Ogg(), Fill(), IO(), Dpy(), Aut(), ETxt(), Grp()
    }

    /*
     + Cod - Codice colonna
     + Txt - Descrizione della colonna
     + Tip - Tipo colonna
     + IO - Tipo di input/output
     + Lun - Lunghezza dati
     + Fill - flag di riempimento
     + Ogg - classe Smeup di appartenenza.
     + Dpy - visibilita'.
     + Aut - autorizzazioni.
     + ETxt - testo esteso della colonna.
     + Grp - gruppo di appartenenza.
     */
    private static void setAut(final Column column, final StartElement startElement) {
        // The QName has no namespace, so only an unprefixed attribute named exactly Aut matches.
        // getAttributeByName returns null when it is absent, and the column is then left
        // untouched.
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.Aut.name()));
        if (null != attribute) {
            column.setAut(attribute.getValue());
        }
    }

    private static void setCode(final Column column, final StartElement startElement) {
        // Only a missing attribute is skipped; a present value of any content is copied verbatim
        // into the column code.
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.Cod.name()));
        if (null != attribute) {
            column.setCode(attribute.getValue());
        }
    }

    private static void setDpy(final Column column, final StartElement startElement) {
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.Dpy.name()));
        if (null != attribute) {
            column.setDpy(attribute.getValue());
        }
    }

    private static void setFill(final Column column, final StartElement startElement) {
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.Fill.name()));
        if (null != attribute) {
            column.setFill(attribute.getValue());
        }
    }

    private static void setInputOutput(final Column column, final StartElement startElement) {
        // The attribute is named IO and feeds setIO, although the helper is called setInputOutput.
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.IO.name()));
        if (null != attribute) {
            column.setIO(attribute.getValue());
        }
    }

    private static void setSmeupClass(final Column column, final StartElement startElement) {
        // The attribute is named Ogg and feeds setOgg, although the helper is called
        // setSmeupClass; search by attribute name when tracing where a value comes from.
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.Ogg.name()));
        if (null != attribute) {
            column.setOgg(attribute.getValue());
        }
    }

    private static void setText(final Column column, final StartElement startElement) {
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.Txt.name()));
        if (null != attribute) {
            column.setText(attribute.getValue());
        }
    }

    private static void setLun(final Column column, final StartElement startElement) {
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.Lun.name()));
        if (null != attribute) {
            // The length arrives as text and is stored unparsed, so a non-numeric Lun is not
            // rejected at this point.
            column.setLun(attribute.getValue());
        }
    }

    private static void setTip(final Column column, final StartElement startElement) {
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.Tip.name()));
        if (null != attribute) {
            column.setTip(attribute.getValue());
        }
    }

    private static void setETxt(final Column column, final StartElement startElement) {
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.ETxt.name()));
        if (null != attribute) {
            column.setETxt(attribute.getValue());
        }
    }

    private static void setGrp(final Column column, final StartElement startElement) {
        javax.xml.stream.events.Attribute attribute = startElement.getAttributeByName(new QName(Attribute.Grp.name()));
        if (null != attribute) {
            column.setGrp(attribute.getValue());
        }
    }

    /**
     * Build a column from the attributes of the given element.
     *
     * @param startElement the column element
     * @return the new column
     */
    public static Column transform(final StartElement startElement) {
        // Each helper calls a different setter on this one instance and reads only the element,
        // never another helper's result, so the order of the calls below has no effect on the
        // outcome.
        final Column column = new Column();
        XMLColumnTransformer.setCode(column, startElement);
        XMLColumnTransformer.setText(column, startElement);
        XMLColumnTransformer.setLun(column, startElement);
        XMLColumnTransformer.setFill(column, startElement);
        XMLColumnTransformer.setDpy(column, startElement);
        XMLColumnTransformer.setTip(column, startElement);
        XMLColumnTransformer.setAut(column, startElement);
        XMLColumnTransformer.setETxt(column, startElement);
        XMLColumnTransformer.setGrp(column, startElement);
        XMLColumnTransformer.setSmeupClass(column, startElement);
        XMLColumnTransformer.setInputOutput(column, startElement);
        // A new Column is returned even when the element carries none of the eleven attributes.
        return column;
    }

}
