/*
 * Holds one reply message as plain mutable properties: a short text, a full text, an integer level
 * and a type, all filled through the setters. The strings start as null and the level as zero
 * until they are set, and being Serializable it travels with the structures that list it.
 */
package it.zenviro.loocup.connector.reader;

import java.io.Serializable;

/**
 * A message of the reply, as XMLToMessage reads it from a Messaggio element.
 */
public class SmeUpMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String message;
	private String fullMessage;
	private int livello;
	private String tipo;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getFullMessage() {
		return fullMessage;
	}

	public void setFullMessage(String fullMessage) {
		this.fullMessage = fullMessage;
	}

	public int getLivello() {
		return livello;
	}

	public void setLivello(int livello) {
		this.livello = livello;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
