/*
 * Models an administrator profile that setJSONParameters fills from a server JSON object and that
 * getPutParams and getPutValues turn back into parallel name and value arrays for a PUT request.
 * The birthday is stored as day/month/year with slashes after parsing and converted back to
 * year-month-day with hyphens on output, so "1990-05-21" becomes "21/05/1990" and then
 * "1990-05-21" again. One shared instance lives in a static field, created on demand or replaced
 * by the caller. The GET and POST hooks return null, so only PUT data is produced.
 */
package br.com.velrerix.models;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Administrador extends Entity {

	private Integer id;
	private String photo;
	private String gender;
	private String birthday;
	private String personRegistration;
	private String mobilePhone;
	private String education;
	private String identity;
	private String phone;
	private String civilState;
	private String resource;
	/**
	 * Static, so every caller of getInstance sees the same object until setInstance swaps it for
	 * another.
	 */
	private static Administrador instance;
	private String sex;
	private String escolaridade;
	private String telefone;
	private String endereco;
	private String bairro;
	private String estado;
	private String cidade;
	private String numero;
	private String complemento;

	/**
	 * Creates an empty Administrador on the first call and returns that same object afterwards;
	 * after setInstance(null) the next call builds a fresh empty one.
	 */
	public static Administrador getInstance() {
		if (instance == null)
			instance = new Administrador();
		return instance;
	}

	public static void setInstance(Administrador admin) {
		instance = admin;
	}

	@Override
	public int compareTo(Entity e) {
		return getId() - ((Administrador) e).getId();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getBairro() {
		return bairro;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCidade() {
		return cidade;
	}

	public String getCivilState() {
		return civilState;
	}

	public String getComplemento() {
		return complemento;
	}

	public String getEducation() {
		return education;
	}

	public String getEndereco() {
		return endereco;
	}

	public String getEscolaridade() {
		return escolaridade;
	}

	public String getEstado() {
		return estado;
	}

	public String getGender() {
		return gender;
	}

	@Override
	public String[] getGetParams() {
		return null;
	}

	@Override
	public String[] getGetValues() {
		return null;
	}

	public Integer getId() {
		return id;
	}

	public String getIdentity() {
		return identity;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getNumero() {
		return numero;
	}

	public String getPersonRegistration() {
		return personRegistration;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto() {
		return photo;
	}

	@Override
	public String[] getPostHeadParams() {
		return null;
	}

	@Override
	public String[] getPostHeadValues() {
		return null;
	}

	@Override
	public String[] getPostParams() {
		return null;
	}

	@Override
	public String[] getPostValues() {
		return null;
	}

	@Override
	public String[] getPutParams() {
		String[] retorno = { "civil_state", "gender", "education",
				"mobile_phone", "phone", "birthday", "person_registration" };
		return retorno;
	}

	@Override
	public String[] getPutValues() {
		String[] retorno = new String[7];
		retorno[0] = getCivilState();
		retorno[1] = getGender();
		retorno[2] = getEducation();
		retorno[3] = getMobilePhone();
		retorno[4] = getPhone();
		// Converts the stored day/month/year birthday back to year-month-day: "21/05/1990" splits
		// into three parts and becomes "1990-05-21", while an empty birthday splits into one part
		// and is sent unchanged.
		String[] birthday = getBirthday().split("/");
		if (birthday.length > 2) {
			retorno[5] = birthday[2] + "-" + birthday[1] + "-" + birthday[0];
		} else {
			retorno[5] = getBirthday();
		}
		retorno[6] = getPersonRegistration();
		return retorno;
	}

	public String getResource() {
		return resource;
	}

	public String getSex() {
		return sex;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public void setCivilState(String civilState) {
		this.civilState = civilState;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public void setEscolaridade(String escolaridade) {
		this.escolaridade = escolaridade;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	@Override
	public void setJSONParameters(JSONObject json) throws JSONException {
		// Verifica se o aniversário existe
		String birth = json.getString("birthday");
		String[] birthday = birth.split("-");
		if (birthday.length > 1
				&& !json.getString("birthday").equals("null")
				&& !json.getString("birthday").equals("")) {
			setBirthday(birthday[2] + "/" + birthday[1] + "/" + birthday[0]);
		} else {
			setBirthday("");
		}
		// Every key read here is required: getString throws JSONException on a missing key, which
		// this method passes to its caller, and fields set before that point keep their new
		// values.
		setCivilState(json.getString("civil_state"));
		setEducation(json.getString("education"));
		setGender(json.getString("gender"));
		// The id is read as text and parsed, so a non-numeric value throws NumberFormatException
		// rather than JSONException.
		setId(Integer.valueOf(json.getString("id")));
		setIdentity(json.getString("identity"));
		setMobilePhone(json.getString("mobile_phone"));
		setPersonRegistration(json.getString("person_registration"));
		setPhone(json.getString("phone"));
		setPhoto(json.getString("photo"));
		setResource(json.getString("resource_uri"));
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public void setPersonRegistration(String personRegistration) {
		this.personRegistration = personRegistration;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
	}
}
