/*
 * Models a menu tree of institutional page groups, where each node has a title, an optional
 * resource path and child nodes, read by Gson from the group_page and chields keys. Nodes are
 * built with the constructors and linked with addSubMenu, and getMockInstitutionalPages builds a
 * fixed sample tree the same way. Callers walk the tree through getSubMenu and use hasSubMenu to
 * tell branches from leaves.
 */
package br.com.velrerix.models.institutionalpages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InstitutionalPageGroupMenu implements Serializable{

	private String title;

	@SerializedName("group_page")
	private String resourceUri;

	@SerializedName("chields")
	private List<InstitutionalPageGroupMenu> subMenu;

	private Long id;

	private InstitutionalPage page;

	public InstitutionalPageGroupMenu(String title) {
		this(title, null);
	}

	/**
	 * Both constructors start with an empty, mutable child list, so addSubMenu works right after
	 * construction; the one-argument form leaves resourceUri null, as for a node that only groups
	 * others.
	 */
	public InstitutionalPageGroupMenu(String title, String resourceUri) {
		this.title = title;
		this.resourceUri = resourceUri;
		subMenu = new ArrayList<>();
	}

	public void addSubMenu(InstitutionalPageGroupMenu subMenu) {
		this.subMenu.add(subMenu);
	}

	/**
	 * Returns five top-level entries; the first nests a Tudo node with three children beside two
	 * leaves, so that branch is three levels deep. The same resource paths appear in several
	 * nodes, each as a separate object.
	 */
	public static List<InstitutionalPageGroupMenu> getMockInstitutionalPages() {
		List<InstitutionalPageGroupMenu> pages = new ArrayList<>();
		InstitutionalPageGroupMenu iP = new InstitutionalPageGroupMenu("Sobre nós 2");
		InstitutionalPageGroupMenu iPSubMenu = new InstitutionalPageGroupMenu("Tudo", "/api/v1/velrerix_group_page/89890/");
		iPSubMenu.addSubMenu(new InstitutionalPageGroupMenu("História", "/api/v1/velrerix_group_page/2283/"));
		iPSubMenu.addSubMenu(new InstitutionalPageGroupMenu("Web rádio", "/api/v1/velrerix_group_page/595/"));
		iPSubMenu.addSubMenu(new InstitutionalPageGroupMenu("Onde nos encontrar?", "/api/v1/velrerix_group_page/92/"));
		iP.addSubMenu(iPSubMenu);
		iPSubMenu = new InstitutionalPageGroupMenu("Twitter", "/api/v1/velrerix_group_page/87/");
		iP.addSubMenu(iPSubMenu);
		iPSubMenu = new InstitutionalPageGroupMenu("Facebook", "/api/v1/velrerix_group_page/86/");
		iP.addSubMenu(iPSubMenu);
		pages.add(iP);
		iP = new InstitutionalPageGroupMenu("Agende uma apresentação", "/api/v1/velrerix_group_page/3480/");
		pages.add(iP);
		iP = new InstitutionalPageGroupMenu("Sua Decisão Hoje", "/api/v1/velrerix_group_page/2306/");
		pages.add(iP);
		iP = new InstitutionalPageGroupMenu("Sobre nós");
		iPSubMenu = new InstitutionalPageGroupMenu("História", "/api/v1/velrerix_group_page/2283/");
		iP.addSubMenu(iPSubMenu);
		iPSubMenu = new InstitutionalPageGroupMenu("Web rádio", "/api/v1/velrerix_group_page/595/");
		iP.addSubMenu(iPSubMenu);
		iPSubMenu = new InstitutionalPageGroupMenu("Onde nos encontrar?", "/api/v1/velrerix_group_page/92/");
		iP.addSubMenu(iPSubMenu);
		pages.add(iP);
		iP = new InstitutionalPageGroupMenu("Nossas Redes");
		iPSubMenu = new InstitutionalPageGroupMenu("Twitter", "/api/v1/velrerix_group_page/87/");
		iP.addSubMenu(iPSubMenu);
		iPSubMenu = new InstitutionalPageGroupMenu("Facebook", "/api/v1/velrerix_group_page/86/");
		iP.addSubMenu(iPSubMenu);
		pages.add(iP);
		return pages;
	}

	public Long getId() {
		return id;
	}

	public InstitutionalPage getPage() {
		return page;
	}

	public String getResourceUri() {
		return resourceUri;
	}

	public List<InstitutionalPageGroupMenu> getSubMenu() {
		return subMenu;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * A null list counts as no children, just like an empty one.
	 */
	public boolean hasSubMenu() {
		return subMenu != null && !subMenu.isEmpty();
	}
}
