/*
 * Common contract of the structures a FUN reply is read into: the FUN string and the reply's
 * messages, setup, variables and popup. Messages have only a getter here; SmeupTable adds
 * setMessages, which FUNToSmeupTable calls.
 */
package it.zenviro.transformer;

import it.zenviro.loocup.connector.reader.Setup;
import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.loocup.connector.reader.UIPopup;
import it.zenviro.setup.SmeupVariables;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level structure read from the reply to a FUN: tree, table or form.
 */
public interface SmeupDataStructure extends Serializable {

	String getFun();

	void setFun(String fun);

	List<SmeUpMessage> getMessages();

	Setup getSetup();

	void setSetup(Setup setup);

	SmeupVariables getVariables();

	void setVariables(SmeupVariables variables);

	UIPopup getUIPopup();

	void setUIPopup(UIPopup uiPopup);
}
