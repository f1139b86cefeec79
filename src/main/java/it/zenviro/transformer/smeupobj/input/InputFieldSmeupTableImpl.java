/*
 * Adapts one cell of a SmeupTable into an input field. The table, a row index and the column name
 * locate a SmeupObject, and the table-backed getters read that cell or its Column on every call
 * rather than caching it. setData must run before those getters, since data and index are only set
 * there. The widget kind is chosen from the cell's trimmed type and parameter and the column's IO
 * code, through predicates that exclude one another by negation. Writes go through setValue, which
 * keeps modified and oldValue; the date, time, boolean and multi-code helpers convert to and from
 * the cell's code string.
 */
package it.zenviro.transformer.smeupobj.input;

import it.zenviro.loocup.connector.reader.SmeUpMessage;
import it.zenviro.transformer.smeupobj.SmeupObject;
import it.zenviro.transformer.table.Column;
import it.zenviro.transformer.table.SmeupTable;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class InputFieldSmeupTableImpl implements InputField{
	private static final Logger LOGGER = Logger.getLogger(InputFieldSmeupTableImpl.class.getName());
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Eight zeros mark an empty date in yyyyMMdd form: getFieldAsDate reads it as null, and
	 * setFieldAsDate writes it for a null date.
	 */
	private static final String ZERO_DATE = "00000000";
	
	private SmeupTable data;
	private String name;	
	private String useAs;
	/**
	 * obb and ctl serve only the interface getters and toString; isMandatory reads the column's
	 * own obb value instead.
	 */
	private String obb;
	private String ctl;	
	private String comboFun;	
	private SmeUpMessage message;
		
	private Boolean autoEnter; 
	
	private List<SmeupObject> comboValues;
	/**
	 * Row of data that holds this field's cell; it is set together with data in setData and has no
	 * public setter.
	 */
	private int index;
	private Object uploadedFile;
	
	private String checkFun;
	private String graphComp;

	
	private String extension;
	
	private String style;
	private int gridPosX;
	private int gridPosY;
	private String groupSez;
	/**
	 * Code as it was before the latest change made through setValue; getOldValue returns it only
	 * while modified is true.
	 */
	private String oldValue = null;
	/**
	 * Set by setValue and setModified; nothing else in this class clears it back to false.
	 */
	private boolean modified = false;
	
	public Date asDate() {
		return getSmeupObject().asDate();
	}

	public BigDecimal asNumber() {
		return getSmeupObject().asNumber();
	}

	public String getCanonicalForm() {
		return getSmeupObject().getCanonicalForm();
	}
	
	public String getCodice() {
		return getSmeupObject().getCodice();
	}

	public String getExec() {
		return getSmeupObject().getExec();
	}

	@Override
	public String getTesto() {
		return getColumn().getText();
	}

	@Override
	public boolean isDate() {
		return getSmeupObject().isDate();
	}

	@Override
	public boolean isMemo() {
		// A field is a memo when its column length exceeds 255, for example "300". File fields and
		// null or blank lengths stay at 0 and are never memos. A non-numeric length makes
		// Integer.parseInt throw NumberFormatException.
		int length = 0;
		if (!isFile()) {
			if (null != getLength() && !getLength().isEmpty()) {
				length = Integer.parseInt(getLength());
			}	
		}
		return length > 255;
	}

	@Override
	public boolean isNumber() {
		return getSmeupObject().isNumber();
	}

	public boolean isPositiveNumber() {
		return getSmeupObject().isPositiveNumber();
	}

	@Override
	public boolean isFile() {
		// Type and parameter are trimmed and, for the path case, concatenated. Type J1 with
		// parameter PATHFILE therefore matches, as do types J7 and J9 whatever their parameter.
		String tp = getSmeupObject().getTipo().trim();
		String pa = getSmeupObject().getParametro().trim();
		return "J7".equals(tp) || "J9".equals(tp) || "J1PATHFILE".equals(tp+pa); 
	}
	
	@Override
	public boolean isColor() {
		String tp = getSmeupObject().getTipo().trim();
		String pa = getSmeupObject().getParametro().trim();
		return "J1COL".equals(tp+pa); 
	}
	
	@Override
	public boolean isPassword() {
		String tp = getSmeupObject().getTipo().trim();
		String pa = getSmeupObject().getParametro().trim();
		return "J1PWD".equals(tp+pa); 
	}
	
	public boolean isObject() {
		return getSmeupObject().isObject();
	}
	
	@Override
	public SmeupObject getSmeupObject() {
		// Looks the cell up on every call, first the row at index and then the entry keyed by the
		// field name, so it always reflects the table's current content.
		return getData().getRows().get(getIndex()).get(getName());		
	}

	public Column getColumn() {
		return getData().getColumnByName(getName());
	}
	
	public boolean isHidden() {
		return getColumn().isHidden();
	}
	
	public boolean isDec() {
		return "Dec".equalsIgnoreCase(getUseAs());		
	}
	
	public String getOggetto() {
		return getColumn().getOgg();
	}

	public boolean isDisabled() {
		// Output-only columns (IO "O") and fields used as "Key" are read-only.
		return getColumn().getIO().equals("O") || "Key".equalsIgnoreCase(useAs);
	}
	
	@Override
	public boolean isCombo() {
		// IO codes C and D both mean a combo, unless the cell's type makes it a checkbox, which
		// takes precedence.
		return (getColumn().getIO().equals("C") || getColumn().getIO().equals("D")) && !isCheckbox();
	}
	
	@Override
	public boolean isRadio() {
		return getColumn().getIO().equals("R");
	}
	
	@Override
	public boolean isAutocomplete() {
		return getColumn().getIO().equals("E");		
	}

	public boolean isOggettoGenerico() {
		String tp = getSmeupObject().getTipo().trim();
		// After trimming, a type of "**" or an empty type marks a generic object.
		return "**".equals(tp) || "".equals(tp);
	}

	public String getLength() {
		return getColumn().getLunNum();
	}

	@Override
	public boolean isCheckbox() {
		String tp = getSmeupObject().getTipo().trim();
		String pa = getSmeupObject().getParametro().trim();
		// Matches type V2 with parameter SI/NO or RADIO. Either one also keeps the field out of
		// isCombo and isSearch.
		return "V2SI/NO".equals(tp+pa)|| "V2RADIO".equals(tp+pa); 
	}

	@Override
	public boolean isTime() {
		String tp = getSmeupObject().getTipo().trim();
		// Types I1 and I2 are times; the time helpers below read and write their codes as HHmmss.
		return "I1".equals(tp)|| "I2".equals(tp); 
	}

	@Override
	public boolean isSearch() {
		// A search field is an object whose column object has no "[" and which fits none of the
		// other widget kinds. It must also not be disabled, not be generic and not be used as Dec.
		return !isRadio() && isObject() && !getColumn().getOgg().contains("[") && !isCheckbox() && !isCombo() && !isDate() && !isTime() && !isNumber() && !isDisabled() && !isOggettoGenerico() && !isAutocomplete() && !isColor() && !isFile() && !isPassword() && !isDec();
	}

	public boolean isBarcode() {
		return true;
	}

	public void setData(SmeupTable data, int index) {
		// Both the table and the row index must be set here before any method that reads the cell
		// or the column, because those methods dereference data.
		this.data = data;
		setIndex(index);
	}

	public SmeupTable getData() {
		return data;
	}
	
	@Override
	public String getComboFun() {
		return comboFun;
	}

	@Override
	public void setComboFun(String comboFun) {
		this.comboFun = comboFun;
	}
	
	@Override
	public List<SmeupObject> getComboValues() {
		return this.comboValues;
	}

	@Override
	public void setComboValues(List<SmeupObject> val) {
		this.comboValues = val;
	}
	
	public boolean isMandatory() {
		// Reads the column's obb value, not the obb field of this class; an empty column value
		// gives true.
		return "".equals(getColumn().getObb());
	}

	@Override
	public boolean isTextField() {
		// Fallback kind: true only when neither the hidden flag nor any of the listed kinds
		// applies, memos included.
		return !(isDate() || isCheckbox() || isHidden() || isCombo() || isRadio() || isTime() || isNumber() || isAutocomplete() || isMemo() || isColor() || isFile() || isDec() || isPassword());
	}
	
	@Override
	public String getValue() {
		return getSmeupObject().getCodice();
	}
	
	@Override
	public void setValue(String value) {
		// On the first call oldValue captures the current code. Writing a different value, or any
		// write while the code is null, sets modified and moves oldValue to the code being
		// replaced; writing the same value changes neither. Example: with code A, setValue(B)
		// leaves oldValue A, and a later setValue(C) leaves oldValue B, not A. A null value is
		// stored as an empty string.
		String old = getValue();
		if(oldValue == null) {
			oldValue = old;
		}
		
		if(old != null && !old.equals(value)) {
			modified = true;
			oldValue = old;
		}else if(old == null) {
			modified = true;
			oldValue = old;
		}
		getSmeupObject().setCodice(null != value ? value : "");
	}
	
	public String getIcon() {
		return getSmeupObject().getCanonicalForm();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getUseAs() {
		return useAs;
	}

	@Override
	public void setUseAs(String useAs) {
		this.useAs = useAs;
	}

	@Override
	public String getIO() {
		return getColumn().getIO();
	}

	@Override
	public void setIO(String io) {
		getColumn().setIO(io);
	}

	@Override
	public void setMessage(SmeUpMessage message) {
		this.message = message;
	}

	@Override
	public SmeUpMessage getMessage() {
		return this.message;
	}
	
	@Override
	public String getOldValue() {
		// While nothing is modified, the current value is returned as the old one.
		if(!isModified()) {
			return getValue();
		}
		
		return oldValue;
	}
	
	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}
	
	@Override
	public boolean isModified() {
		return modified;
	}
	
	@Override
	public boolean isDescriptionField() {
		return false;
	}
	
	public boolean getFieldAsBoolean() {
		// True only for the code "1". setFieldAsBoolean writes "1" or an empty string, so those
		// two codes round-trip.
		return "1".equals(getSmeupObject().getCodice());
	}

	public void setFieldAsBoolean(boolean value) {
		if (value) {
			setValue("1");
		} else {
			setValue("");
		}
	}
	
	public Date getFieldAsDate() {
		Date date = null;
		// Only date fields with a non-blank code are parsed. A blank code, the all-zero marker, a
		// non-date field or a code that fails yyyyMMdd parsing all give null; a parse failure also
		// prints the stack trace.
		if (isDate() && null != getSmeupObject() && null != getSmeupObject().getCodice() && !"".equals(getSmeupObject().getCodice().trim())) {
			try {
				String sDate = getSmeupObject().getCodice().trim();
				if(!"".equals(sDate) && !ZERO_DATE.equals(sDate)) {
					// A fresh formatter is made on each call, so no formatter state is shared
					// between calls or threads.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");				
					date = sdf.parse(sDate);
				}else {
					return null;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return date;
	}

	public void setFieldAsDate(Date date) {    	 
		// A null date, or any date on a field that is not a date, writes the all-zero marker. Like
		// every write here, it goes through setValue and marks the field modified when the code
		// changes.
		if (isDate() && null != date) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String sDate = sdf.format(date); 
			setValue(sDate);
		} else {
			setValue(ZERO_DATE);
		}
	}
	
	public Date getFieldAsTime() {
		Date date = null;
		// Time codes are parsed as HHmmss, so "143000" becomes 14:30:00 with the date part left at
		// the formatter's default. An empty code or a parse failure gives null.
		if (isTime()) {
			if (null != getSmeupObject() && !"".equals(getSmeupObject().getCodice())) {
				try {
					String sDate = getSmeupObject().getCodice();
					SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		            date = sdf.parse(sDate);
				} catch (ParseException e) {
	        		e.printStackTrace();
	        	}
			}
		}
		return date;
	}
	
	public void setFieldAsTime(Date date) {		
		// A non-null date is written as HHmmss only for time fields. A null date clears the code
		// for any field, and a non-null date on a non-time field leaves the code unchanged.
		if (isTime() && null != date) {
	        SimpleDateFormat dateformathhmmss = new SimpleDateFormat("HHmmss");
	        String sDate = dateformathhmmss.format(date); 	                		
            setValue(sDate);
		}
		if( null == date ) {
			setValue("");
		}
	}
	
	@Override
	public String toString() {
		// Most entries come from getters that read the table, so data must be set before toString
		// runs, including implicit calls from logging or string concatenation.
		final StringBuilder sb = new StringBuilder("InputFieldSmeupTableImpl{");
		sb.append("name=").append(name);
		sb.append(", comboFun=").append(comboFun);
		sb.append(", ");
		sb.append(" comboValues=").append(getComboValues());
		sb.append(", message=").append(message);
		sb.append(", text=").append(this.getTesto());
		sb.append(", ogg=").append(this.getCanonicalForm());
		sb.append(", io=").append(this.getIO());
		sb.append(", useAs=").append(this.getUseAs());
		sb.append(", obb=").append(this.getObb());
		sb.append(", ctl=").append(this.getCtl());
		sb.append(", value=").append(this.getValue());
		sb.append(", autoEnter=").append(autoEnter);
		sb.append('}');
		return sb.toString();
	}	

	/**
	 * The group is kept in the etext field of the column.
	 */
	@Override
	public String getGroup() {
		return this.getColumn().getETxt();
	}

	/**
	 * Stores the group in the etext field of the column.
	 */
	@Override
	public void setGroup(String group) {
		this.getColumn().setETxt(group);
	}

	/**
	 * Replaces code and text of the field object, keeping the SmeupClass of the existing object.
	 * A null object clears code and text.
	 * @param o
	 */
	public void setSmeupObject(SmeupObject o) {
		SmeupObject smeupObject = o;
		if(smeupObject == null) {
			smeupObject = new SmeupObject();			
			smeupObject.setSmeupClass(this.getSmeupObject().getSmeupClass());
			smeupObject.setCodice("");
			smeupObject.setTesto("");
		}else {
			// The incoming object must carry a non-null class, because equals is called on it. On
			// a mismatch the passed object's own class is overwritten before use, and a warning is
			// logged.
			if(! smeupObject.getSmeupClass().equals(this.getSmeupObject().getSmeupClass()) ) {
				LOGGER.warning("WORST CASE SCENARIO: SmeupClass was expected to be "+ this.getSmeupObject().getSmeupClass() + " instead of "+ o.getSmeupClass() +" Solved forcing override of SmeupClass to "+ this.getSmeupObject().getSmeupClass());
				smeupObject.setSmeupClass(this.getSmeupObject().getSmeupClass());
			}
		}
		
		// keep smeupclass from previously existing object
		SmeupObject so = getData().getRows().get(getIndex()).get(getName());
		so.setSmeupClass(smeupObject.getSmeupClass());

		// The code goes through setValue, so oldValue and modified track the change, while the
		// text is copied straight into the cell.
		this.setValue(smeupObject.getCodice());
		so.setTesto(smeupObject.getTesto());
	}

	@Override
	public Boolean getAutoEnter() {
		return autoEnter;
	}

	@Override
	public void setAutoEnter(Boolean autoEnter) {
		this.autoEnter = autoEnter;
	}

	@Override
	public String getCtl() {
		return ctl;
	}

	@Override
	public void setCtl(String ctl) {
		this.ctl = ctl;
	}

	@Override
	public String getObb() {
		return obb;
	}

	@Override
	public void setObb(String obb) {
		this.obb = obb;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param index the index to set
	 */
	private void setIndex(int index) {
		this.index = index;
	}

	@Override
	public Object getUploadedFile() {
		return uploadedFile;
	}

	@Override
	public void setUploadedFile(Object uploadedFile) {
		this.uploadedFile = uploadedFile;
	}

	@Override
	public String getDec() {
		return null;
	}

	@Override
	public String getStyle() {
		return this.style;
	}

	@Override
	public void setStyle(String style) {
		this.style = style;
	}

	@Override
	public String getCheckFun() {
		return checkFun;
	}

	@Override
	public void setCheckFun(String checkFun) {
		this.checkFun = checkFun;
	}

	@Override
	public int getGridPosX() {
		return this.gridPosX;
	}

	@Override
	public void setGridPosX(int gridPosX) {
		this.gridPosX = gridPosX;
	}

	@Override
	public int getGridPosY() {
		return this.gridPosY;
	}

	@Override
	public void setGridPosY(int gridPosY) {
		this.gridPosY = gridPosY;
	}

	@Override
	public String getGroupSez() {
		return groupSez;
	}

	@Override
	public void setGroupSez(String groupSez) {
		this.groupSez = groupSez;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	@Override
	public String getGraphComp() {
		return graphComp;
	}

	@Override
	public void setGraphComp(String graphComp) {
		this.graphComp = graphComp;
	}
	
	@Override
	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Override
	public String getExtension() {
	 return extension;
	}
	
	@Override
	public String getExtAttributeByName(String nameAttribute) {
		String value="";
		if (extension == null)
			return "";
		// Extension holds space-separated tokens of the form name(value). The first token that
		// contains the name as a substring is used, and collect keeps text order even on a
		// parallel stream. Its value is the text inside the first parentheses: for "W(10) H(20)"
		// and name "H" the result is "20". No match gives an empty string. A matching token with
		// nothing inside parentheses makes index [1] throw ArrayIndexOutOfBoundsException.
		String []attributes = extension.split(" ");
		List<String> list = Arrays.asList(attributes);
		List<String> results = list.parallelStream()
				.filter(s1 -> s1.contains(nameAttribute))
				.collect(Collectors.toList());
		
		if (!results.isEmpty()) {
			value=results.get(0);
			value=value.split("[\\(\\)]")[1];
		}
		
		return value;
	}

	public List<SmeupObject> getSmeupObjectList() {
		List<SmeupObject> objList = new LinkedList<SmeupObject>();
		// Reads the field's own row. The code is a comma list, so "A,B" gives two objects with
		// the cell's type and parameter.
		final SmeupObject cell = getData().getRows().get(getIndex()).get(getName());
		// A code without commas yields one object, and an empty code yields one object with an
		// empty code.
		String[] codes = cell.getCodice().split(",");
		for (String code: codes) {
			objList.add(new SmeupObject(cell.getTipo(),cell.getParametro(), code));
		}
		return objList;
	}
	
	public void setSmeupObjectList(List<SmeupObject> objects) {
		 SmeupObject smeupObjectMulticode = new SmeupObject();
		 // Inverse of getSmeupObjectList: codes A and B become the single code "A,B".
		 // setSmeupObject then stores it in the cell and keeps the cell's existing class.
		 String codes = objects.stream()
			.map(SmeupObject::getCodice)
			.collect(Collectors.joining(","));
		 smeupObjectMulticode.setCodice(codes);
		 setSmeupObject(smeupObjectMulticode);
	}
}
