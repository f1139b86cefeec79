/*
 * Pairs a type and a parameter as value-equal strings, both empty by default. Its equals and
 * hashCode compare both fields, so it can key maps.
 */
package it.zenviro.transformer.smeupobj;

import java.io.Serializable;
import java.util.Objects;

/**
 * The class of an object: its type and parameter.
 */
public class SmeupClass implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tipo = "";
	private String parametro = "";

	public SmeupClass() {
	}

	public SmeupClass(String tipo, String parametro) {
		this.tipo = tipo;
		this.parametro = parametro;
	}

	public String getTipo() {
		return tipo;
	}

	public String getParametro() {
		return parametro;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof SmeupClass)) {
			return false;
		}
		SmeupClass smeupClass = (SmeupClass) other;
		return Objects.equals(tipo, smeupClass.tipo) && Objects.equals(parametro, smeupClass.parametro);
	}

	@Override
	public int hashCode() {
		return Objects.hash(tipo, parametro);
	}

	/**
	 * Type and parameter joined by ;, so CN and CLI give CN;CLI, the first two parts of
	 * SmeupObject's canonical form.
	 */
	@Override
	public String toString() {
		return tipo + ";" + parametro;
	}
}
