/*
 * Holds a class (type and parameter) together with code, text, exec and leaf strings, all empty by
 * default, and reads the code as a number or date when the type calls for it. The canonical form
 * type;parametro;codice is parsed by one constructor and produced by getCanonicalForm. Rows built
 * by the table code hold one such object per column.
 */
package it.zenviro.transformer.smeupobj;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An object of the application: its class, code, text, the FUN it executes and its leaf flag.
 */
public class SmeupObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final String ZERO_DATE = "00000000";

	private SmeupClass smeupClass = new SmeupClass();
	private String codice = "";
	private String testo = "";
	private String exec = "";
	private String leaf = "";

	public SmeupObject() {
	}

	/**
	 * @param canonicalForm tipo;parametro;codice, a missing part is empty.
	 */
	public SmeupObject(String canonicalForm) {
		// Limit 3 keeps any further ; in the code: CN;CLI;A;B gives type CN, parameter CLI and
		// code A;B, while CN alone gives an empty parameter and code.
		String[] parts = canonicalForm.split(";", 3);
		this.smeupClass = new SmeupClass(parts[0], parts.length > 1 ? parts[1] : "");
		this.codice = parts.length > 2 ? parts[2] : "";
	}

	public SmeupObject(String tipo, String parametro, String codice) {
		this.smeupClass = new SmeupClass(tipo, parametro);
		this.codice = codice;
	}

	public SmeupClass getSmeupClass() {
		return smeupClass;
	}

	public void setSmeupClass(SmeupClass smeupClass) {
		this.smeupClass = smeupClass;
	}

	public String getTipo() {
		return smeupClass.getTipo();
	}

	public String getParametro() {
		return smeupClass.getParametro();
	}

	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getTesto() {
		return testo;
	}

	public void setTesto(String testo) {
		this.testo = testo;
	}

	public String getExec() {
		return exec;
	}

	public void setExec(String exec) {
		this.exec = exec;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
		this.leaf = leaf;
	}

	public String getCanonicalForm() {
		return getTipo() + ";" + getParametro() + ";" + codice;
	}

	public boolean isDate() {
		return "D8".equals(getTipo());
	}

	public boolean isNumber() {
		return "NR".equals(getTipo());
	}

	public boolean isPositiveNumber() {
		// A blank NR code is not positive; a code that is not a decimal number makes asNumber
		// throw NumberFormatException.
		return isNumber() && null != asNumber() && asNumber().signum() > 0;
	}

	public boolean isObject() {
		return !getTipo().trim().isEmpty();
	}

	/**
	 * The code as a yyyyMMdd date; a blank code or 00000000 gives null.
	 */
	public Date asDate() {
		String code = codice.trim();
		if (code.isEmpty() || ZERO_DATE.equals(code)) {
			return null;
		}
		try {
			// A new formatter is made on each call, since SimpleDateFormat keeps parse state and
			// is not thread-safe.
			return new SimpleDateFormat("yyyyMMdd").parse(code);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Not a yyyyMMdd date: " + code);
		}
	}

	/**
	 * The code as a number; a blank code gives null.
	 */
	public BigDecimal asNumber() {
		String code = codice.trim();
		// Accepts anything BigDecimal accepts, such as 1.50 or -3; other text throws
		// NumberFormatException.
		return code.isEmpty() ? null : new BigDecimal(code);
	}

	@Override
	public String toString() {
		return getCanonicalForm();
	}
}
