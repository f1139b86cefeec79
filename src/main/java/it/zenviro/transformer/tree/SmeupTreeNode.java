package it.zenviro.transformer.tree;

import it.zenviro.loocup.connector.reader.Setup;
import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.loocup.connector.reader.UIPopup;
import it.zenviro.setup.SetupKey;
import it.zenviro.setup.SmeupVariables;
import it.zenviro.sico.fun.parser.FUNParser;
import it.zenviro.transformer.Service;
import it.zenviro.transformer.SmeupDataStructure;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.table.Column;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Nodo dell'albero applicativo SMEUP. Incorpora i dati del tag
 * {@code Oggetto} e vi assomiglia come struttura ad albero.
 * <p>
 * Detiene informazioni di debug per la corretta gestione dell'applicativo.
 * <p>
 * Fornisce caratteristiche atte alla memorizzazione del nodo in una quadro e
 * per la gestione ottimizzata delle prestazioni a livello di applicativo.
 *
 */
public class SmeupTreeNode extends DefaultMutableTreeNode implements SmeupDataStructure {

	private static final long serialVersionUID = 1L;
	private boolean cacheChildren = true;
	private boolean childrenRetrieved;
	private String fun;
	private String debugInfo;
	private List<SmeUpMessage> messages;
	private Setup setup;
	private SmeupVariables variables;
	private UIPopup uiPopup;
	private Service service;
	private Map<String, SmeupObject> row;
	private Map<String, Column> columnsMap;

	public SmeupTreeNode() {
		super();
	}

	public SmeupTreeNode(SmeupObject userObject) {
		super(userObject);
	}

	/**
	 * 
	 * @return l'elenco dei figli sotto forma di lista
	 */
	public List<SmeupTreeNode> getChildren() {
		return Collections.list(children());
	}

	/**
	 * 
	 * @param key
	 * @return il valore presente in setup o contenuto nel nodo parent o
	 *         {@code Optional.empty()}
	 */
	private Optional<String> getSetupValue(String key) {
		// Uses the TRE setup attributes and falls back to ACC only when TRE has none. A missing or
		// blank value, once trimmed, is looked up in the parent. The lookup ends at the root,
		// which gives an empty result.
		Optional<String> value = Optional.empty();
		Setup setup = getSetup();
		SmeupTreeNode parent = getParent();
		if (null == setup) {
			if (null != parent)
				value = parent.getSetupValue(key);
		} else {
			Map<String, String> attributes = setup.getAttributes(SetupKey.TRE).isEmpty() ? setup.getAttributes(SetupKey.ACC)
					: setup.getAttributes(SetupKey.TRE);
			value = Optional.ofNullable(attributes.get(key)).map(t -> t.trim());
			if ((!value.isPresent() || value.get().isEmpty()) && null != parent)
				value = parent.getSetupValue(key);
		}
		return value;
	}

	@Override
	public SmeupTreeNode getParent() {
		return (SmeupTreeNode) super.getParent();
	}

	public String getText() {
		String text;
		// NodeText can be inherited from an ancestor. With "Text" only the text is shown, with
		// "Code" only the code, and any other value or none gives for example code "A01" and text
		// "Foo" as "A01: Foo". A user object is required.
		String nodeText = getSetupValue("NodeText").orElse("");
		switch (nodeText) {
		case "Text":
			text = getUserObject().getTesto();
			break;
		case "Code":
			text = getUserObject().getCodice();
			break;
		default:
			text = getUserObject().getCodice() + ": " + getUserObject().getTesto();
		}
		return text;
	}

	@Override
	public String getFun() {
		// A value set with setFun wins. Otherwise the fun is taken from the user object's exec,
		// and while that is null it is looked up again on every call.
		if (null == fun)
			fun = Optional.ofNullable(getUserObject()).map(SmeupObject::getExec).orElse(null);
		return fun;
	}

	@Override
	public SmeupObject getUserObject() {
		return (SmeupObject) super.getUserObject();
	}

	public boolean isCacheChildren() {
		return cacheChildren;
	}

	public boolean isChildrenRetrieved() {
		return childrenRetrieved;
	}

	/**
	 * 
	 * @return {@code true} se esiste una azione associata all'oggetto EXEC.
	 */
	public boolean hasAction() {
		// Needs a non-null user object. An empty exec counts as no action.
		return (getUserObject().getExec() != null && !getUserObject().getExec().isEmpty());
	}

	/**
	 * 
	 * @return la collection delle istanze di {@link Column}.
	 */
	public Collection<Column> getColumns() {
		return Collections.unmodifiableCollection(getColumnsMap().values());
	}

	/**
	 * @param cacheChildren the cacheChildren to set
	 */
	public void setCacheChildren(boolean cacheChildren) {
		this.cacheChildren = cacheChildren;
	}

	@Override
	public void setFun(String fun) {
		this.fun = fun;
	}

	/**
	 * @param childrenRetrieved the childrenRetrieved to set
	 */
	public void setChildrenRetrieved(boolean childrenRetrieved) {
		this.childrenRetrieved = childrenRetrieved;
	}

	@Override
	public String toString() {
		String text;
		if (null == getUserObject())
			text = super.toString();
		else
			text = getUserObject().toString();
		return text;
	}

	public String getDebugInfo() {
		return debugInfo;
	}

	public void setDebugInfo(String debugInfo) {
		this.debugInfo = debugInfo;
	}

	/**
	 * @return the messages
	 */
	@Override
	public List<SmeUpMessage> getMessages() {
		return messages;
	}

	/**
	 * @param messages the messages to set
	 */
	public void setMessages(List<SmeUpMessage> messages) {
		this.messages = messages;
	}

	@Override
	public void setSetup(Setup setup) {
		this.setup = setup;
	}

	/**
	 * @return the setup
	 */
	@Override
	public Setup getSetup() {
		return setup;
	}

	/**
	 * @return the variables
	 */
	@Override
	public SmeupVariables getVariables() {
		return this.variables;
	}

	@Override
	public void setVariables(SmeupVariables variables) {
		this.variables = variables;
	}

	/**
	 * @return the popup
	 */
	@Override
	public UIPopup getUIPopup() {
		return this.uiPopup;
	}

	/**
	 * @param uiPopup the popup to set
	 */
	@Override
	public void setUIPopup(UIPopup uiPopup) {
		this.uiPopup = uiPopup;
	}

	/**
	 * @return the row
	 */
	public Map<String, SmeupObject> getRow() {
		// Created on first access. Insertion order is kept.
		if (null == this.row)
			this.row = new LinkedHashMap<>();
		return row;
	}

	/**
	 * @param row the row to set
	 */
	public void setRow(Map<String, SmeupObject> row) {
		this.row = row;
	}

	/**
	 * @return the columnsMap
	 */
	public Map<String, Column> getColumnsMap() {
		// Created on first access. The columns keep the order in which they were put in.
		if (null == this.columnsMap)
			this.columnsMap = new LinkedHashMap<>();
		return columnsMap;
	}

	public Service getService() {
		return this.service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	@Override
	public boolean isLeaf() {
		// A node is a leaf only if it has no children, has a user object, its leaf value is not
		// "No", and its fun is empty or does not call program TRE. A childless node whose fun
		// calls TRE therefore still shows as expandable. The fun is parsed on every call.
		return 0 == getChildCount() && null != getUserObject() && !"No".equals(getUserObject().getLeaf())
				&& (null == getFun() || getFun().isEmpty()
						|| !"TRE".equals(new FUNParser().parse(getFun()).getProgramma()));
	}

}
